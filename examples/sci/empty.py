import pandas as pd
empty = pd.DataFrame()
